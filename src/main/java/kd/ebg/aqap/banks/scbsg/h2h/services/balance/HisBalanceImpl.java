/*
 * Answers historical balance queries by handing the whole request to BalPacker.queryBal in
 * hisBalance, so the pack and parse methods here are never called by this class and return null.
 * queryDays reports 1, while limitDate and the descriptive getters return null.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.balance;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        return null;
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String response) {
        return null;
    }

    @Override
    public EBBankBalanceResponse hisBalance(BankBalanceRequest bankBalanceRequest) {
        // The request goes to BalPacker.queryBal unchanged, and its response is returned as is;
        // nothing in this class changes it.
        return BalPacker.queryBal(bankBalanceRequest);
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }

    @Override
    public int queryDays() {
        return 1;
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
