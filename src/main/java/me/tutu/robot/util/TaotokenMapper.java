/*
 * Copies product, coupon and share-link fields between two bean types by hand, in both directions.
 * Each direction builds a blank target and fills it through setters. Field names differ between
 * the beans, for example itemid against itemId, clickurl against url and itemendprice against
 * finalPrice. Some fields exist on one side only, so a round trip keeps most values but collapses
 * titles and content to single fields.
 */
package me.tutu.robot.util;

import android.os.Parcel;

import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TTaotoken;

/**
 * Converts between the TTaotoken and DetailData beans; toDetailData returns a DetailData and
 * toTaotoken returns a TTaotoken.
 */
public class TaotokenMapper {

    public static DetailData toDetailData(TTaotoken from) {
        // The target comes from its Parcelable creator reading an empty parcel taken from the
        // pool. The parcel is recycled at once, and every value that matters is then set
        // explicitly.
        final Parcel parcel = Parcel.obtain();
        final DetailData data = DetailData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        data.setSellerId(from.getSellerId());
        data.setItemid(from.getItemId());
        data.setItemUrl(from.getItemUrl());
        data.setClickurl(from.getUrl());
        // The one title goes to both the short and the full title, and content goes to both
        // itemdesc and content. toTaotoken reads back only itemtitle and content.
        data.setItemshorttitle(from.getTitle());
        data.setItemdesc(from.getContent());
        data.setItemtitle(from.getTitle());
        data.setQrUrl(from.getQrUrl());
        data.setTpwdUrl(from.getTpwdUrl());
        data.setContent(from.getContent());

        data.setQrUrlTemp(from.getQrUrlTemp());
        data.setTpwdUrlTemp(from.getTpwdUrlTemp());

        data.setCouponAmount(from.getCouponAmount());
        data.setItemendprice(from.getFinalPrice());
        data.setItemendpriceTip(from.getFinalPriceTip());

        // Tmall maps to "B" and anything else to "C"; toTaotoken depends on exactly this letter.
        data.setShoptype(from.getIsTmall() ? "B" : "C");

        data.setContent2(from.getContent2());
        data.setQrUrlTemp2(from.getQrUrlTemp2());
        data.setTpwdUrlTemp2(from.getTpwdUrlTemp2());

        // Fixed source markers, not carried back by toTaotoken.
        data.setRefPage("tutu");
        data.setRefSource("copy");

        // The source's commission lands in couponmoney; toTaotoken maps it back the same way.
        data.setCouponmoney(from.getCommission());
        data.setPoint(from.getPoint());
        data.setCouponTip(from.getCouponTip());

        data.setCouponList(from.getCouponList());
        data.setPicUrls(from.getPicUrls());

        data.setShortUrlType(from.getShortUrlType());

        return data;
    }

    public static TTaotoken toTaotoken(DetailData from) {
        final Parcel parcel = Parcel.obtain();
        final TTaotoken data = TTaotoken.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        data.setContent(from.getContent());
        data.setCommission(from.getCouponmoney());
        data.setPoint(from.getPoint());
        data.setUrl(from.getClickurl());
        data.setSellerId(from.getSellerId());
        data.setItemId(from.getItemid());
        data.setItemUrl(from.getItemUrl());
        data.setCouponTip(from.getCouponTip());

        data.setCouponList(from.getCouponList());
        data.setPicUrls(from.getPicUrls());

        data.setTitle(from.getItemtitle());
        data.setQrUrl(from.getQrUrl());
        data.setTpwdUrl(from.getTpwdUrl());

        data.setQrUrlTemp(from.getQrUrlTemp());
        data.setTpwdUrlTemp(from.getTpwdUrlTemp());

        data.setContent2(from.getContent2());
        data.setQrUrlTemp2(from.getQrUrlTemp2());
        data.setTpwdUrlTemp2(from.getTpwdUrlTemp2());

        data.setCouponAmount(from.getCouponAmount());
        data.setFinalPrice(from.getItemendprice());
        data.setFinalPriceTip(from.getItemendpriceTip());

        // A missing shop type, or any letter other than "B", gives false without a null
        // dereference.
        data.setIsTmall(from.getShoptype() != null && from.getShoptype().equals("B"));

        data.setShortUrlType(from.getShortUrlType());

        return data;
    }
}
