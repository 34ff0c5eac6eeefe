/*
 * Turns a price and an ISO 4217 currency code into a display string, and turns JSON into a
 * Parcelable. getLocalizedPrice first asks getLocalFromISO for a Locale from the fixed
 * code-to-locale table. It then builds that locale's currency NumberFormat, sets the currency when
 * the JDK knows the code, and wraps the text for right-to-left or left-to-right display. Codes
 * absent from the table yield null rather than a default format. jsonToParsable stands apart and
 * relies only on Gson.
 */
package com.main.devutilities

import android.os.Parcelable

import com.google.gson.Gson
import com.main.devutilities.extensions.containsArabicCharacters
import com.main.devutilities.extensions.isolateLTR
import com.main.devutilities.extensions.isolateRTL

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object Converter {

    /**
     * Keys are currency codes, and values are locale tags that getLocalFromISO splits on
     * underscores; every entry has two or three parts. The key MGA appears twice, and since later
     * pairs overwrite earlier ones in hashMapOf, it resolves to mg_MG.
     */
    private val currencyMap = hashMapOf(
            // ISO 4217 code:   locale
            "AED"   to "ar_AE",
            "AFN"   to "fa_AF",
            "ALL"   to "sq_AL",
            "AMD"   to "hy_AM",
            "ANG"   to "en_SX",
            "AOA"   to "ln_AO",
            "ARS"   to "es_AR",
            "AUD"   to "en_AU",
            "AWG"   to "nl_AW",
            "AZN"   to "az_AZ_#Cyrl",
            "BAM"   to "bs_BA_#Cyrl",
            "BBD"   to "en_BB",
            "BDT"   to "bn_BD",
            "BGN"   to "bg_BG",
            "BHD"   to "ar_BH",
            "BIF"   to "en_BI",
            "BMD"   to "en_BM",
            "BND"   to "ms_BN",
            "BOB"   to "es_BO",
            "BRL"   to "es_BR",
            "BSD"   to "en_BS",
            "BTN"   to "dz_BT",
            "BWP"   to "en_BW",
            "BYN"   to "be_BY",
            "BZD"   to "en_BZ",
            "CAD"   to "en_CA",
            "CDF"   to "fr_CD",
            "CHF"   to "de_CH",
            "CLP"   to "es_CL",
            "CNY"   to "bo_CN",
            "COP"   to "es_CO",
            "CRC"   to "es_CR",
            "CUP"   to "es_CU",
            "CVE"   to "kea_CV",
            "CZK"   to "cs_CZ",
            "DJF"   to "ar_DJ",
            "DKK"   to "da_DK",
            "DOP"   to "es_DO",
            "DZD"   to "ar_DZ",
            "EGP"   to "ar_EG",
            "ERN"   to "ar_ER",
            "ETB"   to "am_ET",
            "EUR"   to "en_GB",
            "FJD"   to "en_FJ",
            "FKP"   to "en_FK",
            "GBP"   to "en_GB",
            "GEL"   to "ka_GE",
            "GHS"   to "ak_GH",
            "GIP"   to "en_GI",
            "GMD"   to "en_GM",
            "GNF"   to "ff_GN",
            "GTQ"   to "es_GT",
            "GYD"   to "en_GY",
            "HKD"   to "en_HK",
            "HNL"   to "es_HN",
            "HRK"   to "hr_HR",
            "HTG"   to "fr_HT",
            "HUF"   to "hu_HU",
            "IDR"   to "in_ID",
            "ILS"   to "ar_IL",
            "INR"   to "en_IN",
            "IQD"   to "ar_IQ",
            "IRR"   to "ckb_IR",
            "ISK"   to "is_IS",
            "JMD"   to "en_JM",
            "JOD"   to "ar_JO",
            "JPY"   to "ja_JP",
            "KES"   to "dav_KE",
            "KGS"   to "ky_KG",
            "KHR"   to "km_KH",
            "KMF"   to "ar_KM",
            "KPW"   to "ko_KP",
            "KRW"   to "ko_KR",
            "KWD"   to "ar_KW",
            "KYD"   to "en_KY",
            "KZT"   to "kk_KZ",
            "LAK"   to "lo_LA",
            "LBP"   to "ar_LB",
            "LKR"   to "si_LK",
            "LRD"   to "en_LR",
            "LYD"   to "ar_LY",
            "MAD"   to "ar_EH",
            "MDL"   to "ro_MD",
            "MGA"   to "en_MG",
            "MGA"   to "mg_MG",     /* MADAGASCAR */
            "MKD"   to "mk_MK",
            "MMK"   to "my_MM",
            "MNT"   to "mn_MN",
            "MOP"   to "en_MO",
            "MRO"   to "ar_MR",
            "MUR"   to "en_MU",
            "MWK"   to "en_MW",
            "MXN"   to "es_MX",
            "MYR"   to "en_MY",
            "MZN"   to "mgh_MZ",
            "NAD"   to "af_NA",
            "NGN"   to "en_NG",
            "NIO"   to "es_NI",
            "NOK"   to "nb_NO",
            "NPR"   to "ne_NP",
            "NZD"   to "en_NZ",
            "OMR"   to "ar_OM",
            "PAB"   to "es_PA",
            "PEN"   to "es_PE",
            "PGK"   to "en_PG",
            "PHP"   to "en_PH",
            "PKR"   to "en_PK",
            "PLN"   to "pl_PL",
            "PYG"   to "es_PY",
            "QAR"   to "ar_QA",
            "RON"   to "ro_RO",
            "RSD"   to "sr_RS_#Cyrl",
            "RUB"   to "ru_RU",
            "RWF"   to "en_RW",
            "SAR"   to "ar_SA",
            "SBD"   to "en_SB",
            "SCR"   to "en_SC",
            "SDG"   to "ar_SD",
            "SEK"   to "en_SE",
            "SGD"   to "en_SG",
            "SHP"   to "en_SH",
            "SLL"   to "en_SL",
            "SOS"   to "ar_SO",
            "SRD"   to "nl_SR",
            "SSP"   to "ar_SS",
            "STD"   to "pt_ST",
            "SYP"   to "ar_SY",
            "SZL"   to "en_SZ",
            "THB"   to "th_TH",
            "TND"   to "ar_TN",
            "TOP"   to "en_TO",
            "TRY"   to "tr_TR",
            "TTD"   to "en_TT",
            "TWD"   to "zh_TW_#Hant",
            "TZS"   to "asa_TZ",
            "UAH"   to "ru_UA",
            "UGX"   to "cgg_UG",
            "USD"   to "en_US",
            "UYU"   to "es_UY",
            "UZS"   to "uz_UZ_#Cyrl",
            "VEF"   to "es_VE",
            "VND"   to "vi_VN",
            "VUV"   to "en_VU",
            "WST"   to "en_WS",
            "XAF"   to "en_CM",
            "XCD"   to "en_AG",
            "XOF"   to "bm_ML",
            "XPF"   to "fr_NC",
            "YER"   to "ar_YE",
            "ZAR"   to "af_ZA",
            "ZMW"   to "bem_ZM"
    )

    /**
     * Splits the table value and passes the parts by position to the Locale constructor, so a
     * third part such as #Cyrl becomes the variant argument. For example, AZN gives az_AZ_#Cyrl
     * and then the parts az, AZ and #Cyrl, while USD gives en and US. Unknown codes return null.
     */
    internal fun getLocalFromISO(iso4217code: String): Locale? {
        val list = currencyMap[iso4217code]?.split("_") ?: return null
        return if (list.count() > 2) Locale(list.first(), list[1], list[2]) else Locale(list.first(), list[1])
    }

    fun getLocalizedPrice(price: Float, currencyCode: String): String? {
        // A missing table entry ends here with null, so callers must handle codes outside the
        // table.
        val sysLocale = getLocalFromISO(currencyCode) ?: return null
        val nf: NumberFormat
        try {
            nf = NumberFormat.getCurrencyInstance(sysLocale)
        } catch (e: Exception) {
            return null
        }
        // Currency.getInstance throws for codes the JDK does not recognize; runCatching swallows
        // that and leaves the locale's own currency on the formatter, so the symbol then comes
        // from the locale instead of the requested code.
        runCatching { Currency.getInstance(currencyCode) }.getOrNull()?.let { nf.currency = it }

        // Allows zero to two decimals: in en_US, 12.5f formats as $12.5, 12f as $12, and 3.456f
        // rounds to $3.46.
        nf.maximumFractionDigits = 2
        nf.minimumFractionDigits = 0

        val rawPrice = nf.format(price)
        // The direction wrapper is chosen from the formatted text itself: output containing Arabic
        // characters gets isolateRTL, and anything else gets isolateLTR.
        return if (rawPrice.containsArabicCharacters()) rawPrice.isolateRTL() else rawPrice.isolateLTR()
    }

    /**
     * reified T lets T::class.java reach Gson at runtime, which is why the function is inline, and
     * a new Gson instance is built on every call. The Parcelable bound only restricts the type
     * argument, because parsing uses Gson's reflective JSON mapping, not Parcel.
     */
    inline fun <reified T : Parcelable> jsonToParsable(json: String): T {
        val snapItem: T
        Gson().apply {
            snapItem = fromJson(json, T::class.java)
        }

        return snapItem
    }
}
