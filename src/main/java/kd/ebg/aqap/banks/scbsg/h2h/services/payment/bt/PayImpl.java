/*
 * Sends BT (book transfer) payments, between accounts at the bank. The steps are the ones all types share, in PayPacker;
 * this class names the type, which the host matches and which goes into each line of the file.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.payment.bt;

import kd.ebg.aqap.banks.scbsg.h2h.services.payment.PayPacker;

public class PayImpl extends PayPacker {

    @Override
    public String getBizCode() {
        return "BT";
    }
}
