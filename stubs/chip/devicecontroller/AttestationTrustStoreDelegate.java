// Stand-in for the Matter controller library's trust store hook: answers the PAA certificate for a key id.
package chip.devicecontroller;

public interface AttestationTrustStoreDelegate {
    byte[] getProductAttestationAuthorityCert(byte[] skid);
}
