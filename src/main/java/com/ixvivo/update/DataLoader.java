package com.ixvivo.update;

public class DataLoader {
}
