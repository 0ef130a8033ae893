/*
 * Seven picture kinds, declared in the same order as the picture codes 1 to 7 in
 * DealerChangeConstants.
 */
package com.melrilio.CarMaid.dealer_change.data;

/**
 * 图片类型
 */
public enum ImageType {
    BUSINESS_LICENSE,
    STORE_PHOTOS,
    LEGAL_CARD_FRONT,
    LEGAL_CARD_REVERSE,
    LESSEE_CARD_FRONT,
    LESSEE_CARD_REVERSE,
    LESSEE_PROTOCOL,
}
