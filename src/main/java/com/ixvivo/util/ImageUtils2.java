package com.ixvivo.util;

public class ImageUtils2 {
}
