package com.tnkfactory.ad;

/**
 * The currency formatter an app hands in through TnkStyle.FormatCurrency; null there means no
 * custom formatting.
 */
public interface CurrencyFormatter {
}
