/*
 * Holds two strings, payload and secret, that exist in the class only in encrypted form and are
 * recovered on first access. The ten parts are joined, decrypted with the shared DES cipher using
 * the keyBytes text as key, and the plaintext is cut into four equal quarters. The head of each
 * quarter goes to payload and the tail to secret. Both getters run the decode lazily and return
 * the cached fields afterwards.
 */
package com.cf.cfadsdk.remote.a;

import android.text.TextUtils;

import com.cf.cfadsdk.utils.SjLog;

public class SecretConfig {

    static SecretConfig INSTANCE = new SecretConfig();

    // DES 密钥
    byte[] keyBytes = "DES_KEY_PLACEHOLDER".getBytes();

    /**
     * decode joins the parts in the order of the parts array, so reordering or editing any entry
     * changes the decrypted text.
     */
    String part0 = "rQWxl3UC/2yKbbHOjJw8Z08vbL4GcloHNpELwkPA3sRjk/CfXO78+Hb06oY/7aIMf9rfktNxqHEOj8dwk+5qzi3fFbVTCxmzXgTIy4T0dzd0AxfI8tkLDV5Ip2lwnv7+SED3dvw8wp+ODDCM47oxJVjfv06XmfNcT+UkzoolAEiYjcRMATAG0EuKY+X6SQt0aWl2GxPaOZaw4vInyHm9hvxCMdRoNGZf3yhYhGJP+eN1j/GcV/Ammzm1jjlkVSJAze2nNpVJOD2SYn";

    String part1 = "PNnbHuUVLynIroZ0PzeDatqTkUkZ/aN43Y587CHwdHFZL4jwewnW1QqgBrhbwyBJn3syu+MGZNFp/SRA02V5uCBq16pfgB0kMUeYoHZ7Ksmuy0yFO9yOrphstW14ZKB4lGTDck7AJLGHAXnpg0AkwqbG/kDZRKgrafAVCJoAtjQVpohXWtuBzbnQW9UYpS2GRRdxAGu3Wz8gQPv5iGbIUqoRcBvfur0//h0s3BMJ8PJZxx+GqJXUoqwl3i+pThUA8YyZRC4Ch6WYdK";

    String part2 = "MDphflXU8khTX5u/tRgOZpqAxQD9p7vqXM7Q/ry0nBzZN8/tEs177le6tJI9+h1pbkFhaskGa1fyTYr5SvrpDXjZcpe02Uq5tELCcfuUJnj2wvmiPfZnvWmA1SJX3AcO7+1Pqu7V0zpz4epkCrd0KveA8RYSqGWIvI/gjPd/WnHPnZq+Aci3NGkRuVQGtiLtlOMg1sdl2nzJYSo4wpBt8i8cTwJSObyzHyMHVV7nmx3w/Boovs7WpgOnhNSCynva0DuRGPZKAURYAH";

    String part3 = "wcFF/RiYCGyzFrUjD+0APZC2nvitxnIEAvlgGZLVgky9wyAD/CsM/Y0IkTr72OvcC1nAXgPzbrEgohcxqWh0Kwvg0M/SIHMzNeB2Pz5GG58N0XdHlzEJWRbobqJyuD8DyLJbr3XMW3K3F24rq2g4gHjqUGqqvDtnZtpPaqMwvkbyzuN7LRfrzfrMefYZWUxcpAN1jkfmfEIaSJatfhjcWJDZDa1D/FVXJamqzSSLPiwCwvl+paHhDRFR4355mmljnJ7IS4cBt2ZHi2";

    String part4 = "wxd8zF+kf33XgDRMMXkb6geQY65ZUZ/gPNdTVLy8WFdhpCTs+Of2PREzutf1EWdEua1aNHK14SIPOYj4yoLHUGXXrbLsd5yqFIOKjVnSdzKbio5VD4xcUWk3ckRwwXmdB+D3tZt6PkCDrHWUUFhRfW0m17k9nzf2DIJQajxfZe9zu39J6EXGx2ZrfLWwQOODJIyUjeUjm9G19y0Nup5lOHRUkmynsYZWFoHTvJfu0BZS/PruSiSVI4guH+D6icSCWrS6T4NMi6DBom";

    String part5 = "fmOcU0UQkldBZWDvJ5Y3cAu93v3DGM3Efhcl0xiN+sr/6e7hI+S92z1QWVB9CpLkVseARxH5BlhfeHJASyl7vNBe9uxZJePPLcxAj++FT40qaQ4Y4+N2xwNFI1/CsT3nEOUFyeJYTfS4qoR+OcbEzSw4Sa5cEwozAeJFWcG1HzblL2HuoqpX0gMVgsTX7OJB5yXUNWwslBH4OFik3a7X1SZQPpoAHYbjCEYPhMiknjv8E6TrlNgedVsMopkBBVaZWamLpPCQl22o5i";

    String part6 = "a0rhBpsIJ7k6Y1ARybKvlwukrBAAvvUEbYcErqXvx/qVyhhEfEkb8o2otOYF07PkKKrJdYYWjqOSaWzHpn2Ugec/IoYqOTAA5F/E1Zy+IUJO16onq/mD8/YDl0Pix0mnCzrpJRLZBW/svxYeDf24UEfwMq1XSdb0F+Lko1IXopflp+AGtSQETjG9bB9/W8/p9H3pgXRQWw/1FFHealNFPNXxbFK2MT2unJutqxo1P3Xtl6OR0NFPVzllD/IThCVMGAd79ZQN6gB9/5";

    String part7 = "Kjkmg7XAwTW/UZzuvUbAhhVNIBRJhzysOmOcE1GaxR48KOsY8zlImKH6sIufaGJ9eTyk0lWSWegjXEi8bQmLaWJ2ifKDYwQFhwDH7J2JjsDNgjMJVncC739JApeQP1qTHJsqFQ83+okTZ+yThd7bEW5PS2Mtsr/02OWZPPK66tS4liyZ3Zzk2xhWG1QCLmgJ4c9Ujt+pkvlFYG8kEyykHt5QqvsWnPYxz7oQgS7SMaLh/0WXPDlvHQuSlTCEgB6onizudcAqtJ7Ybi";

    String part8 = "x/s9MvCBEBYXY/O/J/qE1wdm2/Ev0oRQ2Ukf/HI9Rf2cHlYX7XefJkXnb/ECBtIlEmebrSdzBKGf6G66UghfXLHZFUyndpu6tTacdBa99d2GIKyYgNfa+1iWrCjp/bNA2Kino+8vAtYoOtB7PMFrMXINT5NSxS5IE3bpeOj7Fr9L5JLkSZANHXYA6GjKOh0A7eO7EHSQ47CzaDGrkjHcH/u/J+obn6hHbDBqh6ofcTjiswlLypHMzbt9WOcrYm4MXELNY0OhrGm0zH";

    String part9 = "0CBMUYNWYp+f0rCgeNmsrJJH5krYR+XxyI6RwUqDLsNhvlR5oBYhdvuZ/UJBh3EpB/awjx8yyhWsloeTcyImVaWNfSvVJb6SIuh/H9qLi11sHnwWqb7xADK90oxmLdbh75oqPD/cCcnicF3xQ70sRE39UUAC8ii6v03nAfVw+OpoSqR71Jii6ZoUHhphM3vUX5BQAduIkLs9EHhl4q7I+Vz9fhU78zwdNdZVHH9sQM9I+58OWmTpIeBmMMXJoe4D0jYsdmX8TqYWw=";

    /**
     * This array must be declared after part0 to part9: instance fields initialize top to bottom,
     * and any of them declared after it would still be null here.
     */
    String[] parts = new String[]{part0, part1, part2, part3, part4, part5, part6, part7,
            part8, part9};

    /**
     * Length of the payload head taken from each quarter; every decrypted quarter must be at least
     * this long or substring throws.
     */
    int splitIndex = 406;

    /**
     * Comes from the factory cache, so it is the same DesCipher instance other callers get for
     * type DES.
     */
    Cipher cipher = CipherFactory.getInstance().getCipher(CipherFactory.DES);

    /**
     * Stays empty until decode succeeds; an empty secret is what makes the getters try to decode.
     */
    private String payload = "";
    private String secret = "";

    private SecretConfig() {
    }

    public static SecretConfig getInstance() {
        return INSTANCE;
    }

    // 解密拼接后的密文并均分四段，每段前 splitIndex 位归 payload，其余归 secret
    void decode(String[] parts) throws Exception {
        // Uses the same key text that getKeyName returns.
        String key = new String(keyBytes);
        StringBuilder stringBuilder = new StringBuilder();
        for (String part : parts) {
            stringBuilder.append(part);
        }
        String buildString = stringBuilder.toString();
        String[] splits = new String[4];
        String decodeString = cipher.decrypt(buildString, key);
        int totalLength = decodeString.length();
        // The quarter length rounds down, so up to three trailing characters of the plaintext are
        // dropped.
        int len = totalLength / 4;
        for (int i = 0; i < 4; i++) {
            splits[i] = decodeString.substring(len * i, len * (i + 1));
        }

        StringBuilder payloadBuilder = new StringBuilder();
        StringBuilder secretBuilder = new StringBuilder();

        for (int i = 0; i < 4; i++) {
            String split = splits[i];
            // Example: a 2000-character plaintext gives quarters of 500, so payload collects 4 ×
            // 406 = 1624 characters and secret 4 × 94 = 376.
            String substring = split.substring(splitIndex);
            String substring1 = split.substring(0, splitIndex);
            payloadBuilder.append(substring1);
            secretBuilder.append(substring);
        }
        // The fields are assigned only after all four quarters are processed, so a failure partway
        // through leaves both unchanged.
        secret = secretBuilder.toString();
        payload = payloadBuilder.toString();
    }

    public String getKeyName() {
        return new String(keyBytes);
    }


    public String getSecret() {
        // Decoding is tried again on every call while secret is empty. A failure is only logged,
        // and the empty string is returned.
        if (TextUtils.isEmpty(secret)) {
            try {
                decode(parts);
            } catch (Exception exception) {
                SjLog.error(exception);
            }
        }
        return secret;
    }

    public String getPayload() {
        // Shares the lazy decode with getSecret, so one successful call fills both fields.
        if (TextUtils.isEmpty(secret)) {
            try {
                decode(parts);
            } catch (Exception exception) {
                SjLog.error(exception);
            }
        }
        return payload;
    }
}
