package com.welvibex.b52.userclient.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats DecodeThread hands to the reader, besides Aztec and PDF 417: the 2D codes
 * (the machines show a QR code) and the 1D product and industrial codes.
 */
public final class DecodeFormats {

    public static Set<BarcodeFormat> primaryFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
    }

    public static Set<BarcodeFormat> secondaryFormats() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }
}
