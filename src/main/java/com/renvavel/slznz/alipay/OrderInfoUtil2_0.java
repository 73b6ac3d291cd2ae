package com.renvavel.slznz.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Order helpers for Alipay.
 */
public class OrderInfoUtil2_0 {

    /**
     * A trade number unique per order: the local date-time to the millisecond plus a random part.
     */
    public static String getOutTradeNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return time + String.format(Locale.CHINA, "%06d", new Random().nextInt(1000000));
    }
}
