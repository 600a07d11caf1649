/*
 * Six raw resource constants, valued one apart from 2131034112 (air) to 2131034117 (unlock) in
 * name order.
 */
package com.fenvevia.aeri.caranywhere;

public final class R$raw {
    public static final int air = 2131034112;
    public static final int error = 2131034113;
    public static final int lock = 2131034114;
    public static final int smsprompt = 2131034115;
    public static final int succeed = 2131034116;
    public static final int unlock = 2131034117;
}
