/*
 * HashMap filled at construction. The int constructor loads one of several fixed key sets, with
 * Italian labels or numeric codes as values, and the no-argument constructor loads a single header
 * entry.
 */
package auth.token;

import java.util.HashMap;

public final class LocalizedLabels extends HashMap {

    /** Riempie la mappa con le etichette o i codici scelti da {@code variant}. */
    public LocalizedLabels(int variant) {
        // Variants 2 and 3 use the same keys: one maps them to labels and the other to the codes
        // 1, 2 and 4. Any variant outside 1 to 5, including 0 and negatives, takes the default
        // branch.
        switch (variant) {
            case 1:
                put("article-top", "Notizie principali");
                put("article-highlights", "Highlights partite");
                break;
            case 2:
                put("match-start", "Inizio partita");
                put("match-goal", "Cambio risultato");
                put("match-end", "Risultato finale");
                break;
            case 3:
                put("match-start", 1);
                put("match-goal", 2);
                put("match-end", 4);
                break;
            case 4:
                put("radio-start", 1);
                break;
            case 5:
                put("radio-start", "Inizio programma");
                break;
            default:
                put("article-top", 1);
                put("article-highlights", 2);
                break;
        }
    }

    public LocalizedLabels() {
        // The value is stored as the string "300", not as an Integer.
        put("x-aws-ec2-metadata-token-ttl-seconds", "300");
    }
}
