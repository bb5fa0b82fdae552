/*
 * Connects the balance query to the framework's IBalance contract by handing balance straight to
 * BalPacker.queryBal, which does the file upload and repository lookup itself.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.balance;

import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        return BalPacker.queryBal(request);
    }

    @Override
    public String pack(BankBalanceRequest requestObj) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String response) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

}
