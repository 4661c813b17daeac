package com.ixvivo.zxing.encoding;

public class QrCodeEncoder {
}
