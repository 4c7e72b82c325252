// Stand-in for the vendor SDK's SetupPayload: what a Matter setup code (QR or manual) carries.
package com.calverex.sdk.matter.activator;

public class SetupPayload {
    public static class Discriminator {
        private final int value;

        public Discriminator(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private final Discriminator discriminator;
    private final long setupPinCode;
    private final int vendorId;
    private final int productId;

    public SetupPayload(int discriminator, long setupPinCode, int vendorId, int productId) {
        this.discriminator = new Discriminator(discriminator);
        this.setupPinCode = setupPinCode;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public Discriminator getDiscriminator() { return discriminator; }
    public long getSetupPinCode() { return setupPinCode; }
    public int getVendorId() { return vendorId; }
    public int getProductId() { return productId; }
}
