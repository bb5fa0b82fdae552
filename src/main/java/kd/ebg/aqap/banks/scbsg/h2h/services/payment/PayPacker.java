/*
 * The steps that the five payment types share; each PayImpl only names its type through
 * getBizCode. pay writes the whole batch as one request file, one comma-separated line per
 * payment, and sends it the way BalPacker sends a balance request: PGP-signed and encrypted when
 * is_need_pgp is "true", then uploaded with the client that sftp_is_use_sshd chooses. When the file
 * can't be written or uploaded, a service exception tells why and no payment is marked submitted.
 */
package kd.ebg.aqap.banks.scbsg.h2h.services.payment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.scbsg.h2h.services.balance.BalPacker;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.ISOCountryUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.CountryISOCode;
import kd.ebg.egf.common.log.EBGLogger;

public abstract class PayPacker implements IPay {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(PayPacker.class);

    @Override
    public EBBankPayResponse pay(BankPayRequest request) {
        // 付款日期
        String sendDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        StringBuilder sb = new StringBuilder();
        for (PaymentInfo payment : request.getPaymentInfos()) {
            // The paying account's country is looked up by name first, then by code, as for a
            // balance request.
            String country = payment.getAccCountry();
            CountryISOCode countryISOCode = Optional.ofNullable(ISOCountryUtils.getInstance().getCountryInfoByName(country))
                    .orElseGet(() -> ISOCountryUtils.getInstance().getCountryInfo(country));
            if (countryISOCode == null) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("根据付款账户的country:%1$s未找到对应国家代码", "PayPacker_0", "ebg-aqap-banks-scbsg-h2h"), country));
            }
            sb.append(Stream.of(payment.getId(), getBizCode(), countryISOCode.geteChart2(), payment.getAccNo(), payment.getCurrency(),
                    payment.getAmount().toPlainString(), sendDate, payment.getIncomeAccNo(), payment.getIncomeAccName(),
                    payment.getIncomeBankName(), payment.getIncomeSwiftCode(), payment.getExplanation())
                    .map(value -> value == null ? "" : value).collect(Collectors.joining(","))).append("\n");
        }
        try {
            BalPacker.uploadRequestFile(BalPacker.writeRequestFile(sb.toString(), ".H2H-PAY-" + getBizCode()));
        } catch (Exception ex) {
            logger.error("付款请求文件生成或上传异常", ex);
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("渣打银行付款文件生成或上传失败：", "PayPacker_1", "ebg-aqap-banks-scbsg-h2h") + ex.getMessage());
        }
        for (PaymentInfo payment : request.getPaymentInfos()) {
            payment.setPayState(PaymentInfo.PayState.SUBMITTED);
        }
        return new EBBankPayResponse(request.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
