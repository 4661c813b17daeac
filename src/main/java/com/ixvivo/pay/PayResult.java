package com.ixvivo.pay;

public class PayResult {
}
