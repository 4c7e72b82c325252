// Stand-in for the Matter controller library's device controller (no Matter stack here). Only the
// certificate helper the app calls: the subject key identifier of a DER X.509 certificate.
package chip.devicecontroller;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class ChipDeviceController {

    private static final String SUBJECT_KEY_IDENTIFIER = "2.5.29.14";

    /** The key id bytes, or null when the certificate can't be read or has none. */
    public byte[] extractSkidFromPaaCert(byte[] cert) {
        try {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert));
            byte[] ext = x509.getExtensionValue(SUBJECT_KEY_IDENTIFIER);
            if (ext == null) return null;
            // OCTET STRING (extension value) wrapping an OCTET STRING (the key id)
            int inner = 2 + ((ext[1] & 0x80) != 0 ? (ext[1] & 0x7f) : 0);
            int len = ext[inner + 1] & 0xff;
            return Arrays.copyOfRange(ext, inner + 2, inner + 2 + len);
        } catch (CertificateException | RuntimeException e) {
            return null;
        }
    }
}
