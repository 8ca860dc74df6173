// Stand-in for the reCAPTCHA result data of play-services-safetynet (obfuscated as e7.e): L() is the token.
package e7;

public class e {

    private final String token;

    public e(String token) {
        this.token = token;
    }

    public String L() {
        return token;
    }
}
