/*
 * Builds gRPC request metadata that carries the value of firebaseApp.n().b() under X-Goog-Api-Key,
 * the app's package name and, when it can be computed, a SHA1 digest of the first signing
 * certificate. buildHeaders gathers these values. createStub then passes a channel and a Metadata
 * through ei.h_2.b and ki.d_2.a into Tc.g_2.b. The certificate lookup is static and returns null
 * on every failure, so in that case the certificate header is left out.
 */
package app.signing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.common.io.BaseEncoding;

import io.grpc.Metadata;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiHeaderFactory {

    /**
     * Set once in the constructor; k() gives the context used for the package name and the
     * PackageManager, and n().b() gives the key header value.
     */
    private final com.google.firebase.f_2 firebaseApp;

    public ApiHeaderFactory(com.google.firebase.f_2 firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    // Hex-encoded SHA-1 of the package's first signing certificate, or null when unavailable.
    public static String getSigningCertHash(PackageManager packageManager, String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // A package may report no signatures; only the first entry is hashed, so any later
            // certificates are ignored.
            if (info != null && info.signatures != null && info.signatures.length != 0) {
                Signature signature = info.signatures[0];
                if (signature != null) {
                    return hashSignature(signature);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Reached for an unknown package name, a null or empty signature array, or a null first
        // signature.
        return null;

    }

    private static String hashSignature(Signature signature) {
        byte[] signatureBytes = signature.toByteArray();
        try {
            // The digest is looked up by name at runtime; a NoSuchAlgorithmException is swallowed,
            // and the method then falls through to return null.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] digest = messageDigest.digest(signatureBytes);
            return BaseEncoding.a().n().encode(digest);
        } catch (NoSuchAlgorithmException ignored) {
        }

        return null;
    }

    public Metadata buildHeaders() {
        Metadata.AsciiMarshaller<String> stringMarshaller = Metadata.ASCII_STRING_MARSHALLER;
        Metadata.Key<String> apiKeyHeader = Metadata.Key.of("X-Goog-Api-Key", stringMarshaller);
        Metadata.Key<String> androidPackageHeader = Metadata.Key.of("X-Android-Package", stringMarshaller);
        Metadata.Key<String> androidCertHeader = Metadata.Key.of("X-Android-Cert", stringMarshaller);

        Metadata headers = new Metadata();

        // The package name is read once and reused for both the package header and the certificate
        // lookup, so the two always refer to the same package.
        String packageName = firebaseApp.k().getPackageName();

        headers.put(apiKeyHeader, firebaseApp.n().b());
        headers.put(androidPackageHeader, packageName);

        String signingCertHash = getSigningCertHash(
                firebaseApp.k().getPackageManager(),
                packageName
        );

        // The certificate header is added only when a hash was produced, while the key and package
        // headers are put on every call.
        if (signingCertHash != null) {
            headers.put(androidCertHeader, signingCertHash);
        }

        return headers;
    }

    public Tc.g_2.b_2 createStub(ei.b_2 channel, Metadata headers) {
        return Tc.g_2.b(
                ei.h_2.b(channel, ki.d_2.a(headers))
        );
    }
}
