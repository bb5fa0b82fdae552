/*
 * Serves both current and historical account-detail queries from oversea detail records already
 * saved, without building or sending a bank message. detail and hisDetail run the same steps: they
 * fetch OverseaDetailRepository from the Spring context, query it by the context's custom ID, the
 * request's date range, account number and currency, and pass the rows to parseDetail. parseDetail
 * turns each row into a DetailInfo. The CAMT handlers in this package write those rows with a
 * cordFlag of CREDIT or DEBIT, and parseDetail relies on that flag to split the amount.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * @apiNote 账户明细查询服务。查询明细时，直接从已保存的海外明细数据中读取并进行返回。
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        return null;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseObject) {
        return null;
    }

    @Override
    public EBBankDetailResponse detail(BankDetailRequest bankDetailRequest) {
        // The date range is passed to the repository as given; this method does no checks on its
        // bounds or order.
        LocalDate startDate = bankDetailRequest.getStartDate();
        LocalDate endDate = bankDetailRequest.getEndDate();

        EBContext context = EBContext.getContext();
        OverseaDetailRepository overseaDetailRepository = SpringContextUtil.getBean(OverseaDetailRepository.class);
        // The custom ID comes from the thread's EBContext, so this must run with a context set for
        // the calling customer.
        List<OverseaDetail> overseaDetails = overseaDetailRepository.queryDetail(context.getCustomID(), startDate, endDate, bankDetailRequest.getAcnt().getAccNo(), bankDetailRequest.getBankCurrency());
        List<DetailInfo> detailInfos = this.parseDetail(bankDetailRequest, overseaDetails);

        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Builds one DetailInfo per stored row, in the order the repository returned them. Account
     * number, name and bank name come from the request's account, not from the row. An empty list
     * gives an empty result, and one row with an unknown flag fails the whole call.
     */
    private List<DetailInfo> parseDetail(BankDetailRequest bankDetailRequest, List<OverseaDetail> lists) {

        BankAcnt acnt = bankDetailRequest.getAcnt();
        List<DetailInfo> detailList = new ArrayList<>(16);
        for (int i = 0; i < lists.size(); i++) {
            OverseaDetail overseaDetail = lists.get(i);
            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acnt.getAccNo());
            detail.setAccName(acnt.getAccName());
            detail.setBankName(acnt.getBankName());
            detail.setTransDate(overseaDetail.getTxDate());
            // The stored rows carry only a date, so the time is always set to midnight of that
            // date.
            detail.setTransTime(overseaDetail.getTxDate().atTime(0, 0, 0));

            String cdFlag = overseaDetail.getCordFlag();
            BigDecimal amount = overseaDetail.getTxAmt();

            // The flag is matched without regard to case. A CREDIT row puts the amount on the
            // credit side and zero on the debit side, and DEBIT does the reverse. For example,
            // DEBIT with 250.00 gives credit 0 and debit 250.00.
            if ("CREDIT".equalsIgnoreCase(cdFlag)) {
                detail.setCreditAmount(amount);
                detail.setDebitAmount(BigDecimalHelper.ZERO);

            } else if ("DEBIT".equalsIgnoreCase(cdFlag)) {
                detail.setCreditAmount(BigDecimalHelper.ZERO);
                detail.setDebitAmount(amount);
            } else {
                // A null flag also ends up here, because equalsIgnoreCase is false for null. This
                // covers handler rows whose CdtDbtInd was neither DBIT nor CRDT.
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("交易明细返回未知的借贷标志[%1$s],无法确定该笔交易的借贷类型", "DetailImpl_0", "ebg-aqap-banks-scbsg-h2h"), cdFlag));
            }
            detail.setCurrency(overseaDetail.getCurrency());
            BigDecimal balance = overseaDetail.getBalance();
            // When the stored balance is null, the DetailInfo balance is left at its default and
            // not overwritten.
            if (balance != null) {
                detail.setBalance(balance);
            }

            detail.setOppAccNo(overseaDetail.getBenefitAccNo());
            detail.setOppAccName(overseaDetail.getBenefitAccName());
            detail.setOppBankName(overseaDetail.getBenefitBankName());

            String extBizField = overseaDetail.getExtBizField();
            // extBizField holds the JSON written by the handlers, with booking_date and
            // value_date. It is copied only when not empty.
            if (StringUtils.isNotEmpty(extBizField)) {
                detail.setJsonMap(extBizField);
            }

            detail.setExplanation(overseaDetail.getExplanation());

            detailList.add(detail);

        }
        return detailList;
    }

    /**
     * Runs the same steps as detail, so current and historical queries return the same data for
     * the same range.
     */
    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest bankDetailRequest) {

        LocalDate startDate = bankDetailRequest.getStartDate();
        LocalDate endDate = bankDetailRequest.getEndDate();

        EBContext context = EBContext.getContext();
        OverseaDetailRepository overseaDetailRepository = SpringContextUtil.getBean(OverseaDetailRepository.class);
        List<OverseaDetail> overseaDetails = overseaDetailRepository.queryDetail(context.getCustomID(), startDate, endDate, bankDetailRequest.getAcnt().getAccNo(), bankDetailRequest.getBankCurrency());
        List<DetailInfo> detailInfos = this.parseDetail(bankDetailRequest, overseaDetails);
        return new EBBankDetailResponse(detailInfos);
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
