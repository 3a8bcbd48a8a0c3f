// Stand-in for the Ogury SDK (not served): hands it the TCF consent string of another CMP.
package com.ogury.cm;

public final class OguryChoiceManagerExternal {
    private OguryChoiceManagerExternal() {
    }

    public static final class TcfV2 {
        private static String consent;

        private TcfV2() {
        }

        public static void setConsent(String tcString, Integer[] nonIabVendorsAccepted) {
            consent = tcString;
        }
    }
}
