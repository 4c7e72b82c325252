// Stand-in for the vendor SDK's SetupPayload: what a Matter setup code (QR or manual) carries.
package com.calverex.sdk.matter.activator;

public class SetupPayload {
    public static class Discriminator {
        private final int value;

        public Discriminator(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private final Discriminator discriminator;
    private final boolean hasShortDiscriminator;
    private final long setupPinCode;
    private final int vendorId;
    private final int productId;

    public SetupPayload(int discriminator, long setupPinCode, int vendorId, int productId) {
        this(discriminator, false, setupPinCode, vendorId, productId);
    }

    /** A manual code carries only the discriminator's upper four bits (a short discriminator). */
    public SetupPayload(int discriminator, boolean hasShortDiscriminator, long setupPinCode, int vendorId, int productId) {
        this.discriminator = new Discriminator(discriminator);
        this.hasShortDiscriminator = hasShortDiscriminator;
        this.setupPinCode = setupPinCode;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    /** Whether the full 12-bit discriminator [full] is the one this payload names. */
    public boolean matches(int full) {
        return hasShortDiscriminator ? full >> 8 == discriminator.getValue() : full == discriminator.getValue();
    }

    public Discriminator getDiscriminator() { return discriminator; }
    public boolean hasShortDiscriminator() { return hasShortDiscriminator; }
    public long getSetupPinCode() { return setupPinCode; }
    public int getVendorId() { return vendorId; }
    public int getProductId() { return productId; }
}
