package com.zenlanex.smart.gzlminiapp.core.bean;

/** Signature data that a downloaded package is verified with. */
public class CheckInfo {
    private String randomNumber;
    private String sign;
    private String publicKey;

    public CheckInfo() {
    }

    public CheckInfo(String randomNumber, String sign, String publicKey) {
        this.randomNumber = randomNumber;
        this.sign = sign;
        this.publicKey = publicKey;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
