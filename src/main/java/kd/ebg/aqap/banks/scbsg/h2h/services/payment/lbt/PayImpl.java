/*
 * Sends LBT (local bank transfer) payments. The steps are the ones all types share, in PayPacker;
 * this class names the type, which the host matches and which goes into each line of the file.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.payment.lbt;

import kd.ebg.aqap.banks.scbsg.h2h.services.payment.PayPacker;

public class PayImpl extends PayPacker {

    @Override
    public String getBizCode() {
        return "LBT";
    }
}
