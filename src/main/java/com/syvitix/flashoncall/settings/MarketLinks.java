/*
 * Holds the same store search links as AppSetup, with the first one as the default.
 */
package com.syvitix.flashoncall.settings;

public class MarketLinks
{
    public static String[] marketUrls = {
            "market://search?q=pub:Example+Studio+One",
            "market://search?q=pub:Sample+Apps+Two",
            "market://search?q=pub:Demo+Labs+Three"
    };
    public static String defaultMarketUrl = marketUrls[0];
}
