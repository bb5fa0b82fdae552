/*
 * Builds hosts with Hosts.host, which runs receive, and checks what the stored reports answer. The
 * first three tests use the example inbox, for the detail and historical detail queries and for a
 * stored balance. The last two point inbox at a temporary directory holding one file, to check
 * where a balance date is read from and that an unknown credit/debit flag is refused.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InboundDetailTest {
    @TempDir
    Path dir;

    private static OverseaBalance storedBalance(String accNo, LocalDate date) {
        // Each host has a fresh random custom ID, so this finds only rows stored by the host just
        // built.
        return SpringContextUtil.getBean(OverseaBalanceRepository.class).getBalanceByDate(accNo, EBContext.getContext().getCustomID(), "SCBSG_SFTP", "SGD", date);
    }

    @Test
    void reportEntriesOfSuffixedAccountAnswerTheDetailQuery() throws Exception {
        // The 16th holds one credit of 1500.00 and one debit of 250.00, and each entry has zero on
        // its other side.
        List<DetailInfo> details = ((EBBankDetailResponse) Hosts.host().run("detail", "0123456789", "SGD", "2026-12-16", "2026-12-16")).getDetails();
        assertEquals(2, details.size());
        assertEquals(new BigDecimal("1500.00"), details.get(0).getCreditAmount());
        assertEquals(BigDecimal.ZERO, details.get(0).getDebitAmount());
        assertEquals("INVOICE 1001,ACME PTE LTD", details.get(0).getExplanation());
        // jsonMap carries the booking date and value date as a JSON string.
        assertEquals("{\"booking_date\":\"2026-12-16\",\"value_date\":\"2026-12-16\"}", details.get(0).getJsonMap());
        assertEquals(new BigDecimal("250.00"), details.get(1).getDebitAmount());
        assertEquals(BigDecimal.ZERO, details.get(1).getCreditAmount());
    }

    @Test
    void statementEntriesAnswerTheHistoricalDetailQuery() throws Exception {
        // The historical query for the 15th finds the single debit of 800.00 from the statement.
        List<DetailInfo> details = ((EBBankDetailResponse) Hosts.host().run("hisdetail", "0123456789", "SGD", "2026-12-15", "2026-12-15")).getDetails();
        assertEquals(1, details.size());
        assertEquals(new BigDecimal("800.00"), details.get(0).getDebitAmount());
        assertEquals(LocalDate.of(2026, 12, 15), details.get(0).getTransDate());
    }

    @Test
    void balanceFileGivesOneBalance() throws Exception {
        // Only receive is needed, since the balance is read straight from the repository.
        Hosts.host();
        OverseaBalance balance = storedBalance("0123456789", LocalDate.of(2026, 12, 16));
        assertEquals(new BigDecimal("101250.00"), balance.getCurrentBalance());
        assertEquals(new BigDecimal("98750.00"), balance.getAvailableBalance());
    }

    @Test
    void balanceDateFallsBackToColumnSeven() throws Exception {
        // The name ends with H2H-MEC-ACBQ so that a balance handler takes the file. Split on
        // commas, index 5 is 555SGD, index 7 holds the date, index 11 is 1.00 and index 13 is
        // 2.00.
        Hosts.host("inbox", Hosts.inbox(dir, "X.H2H-MEC-ACBQ", ",,,,,555SGD,SGD,14/12/2026,,,,1.00,,2.00\n").toString());
        // The row is found under 555 and not 555SGD, and its current balance is the last column.
        assertEquals(new BigDecimal("2.00"), storedBalance("555", LocalDate.of(2026, 12, 14)).getCurrentBalance());
    }

    @Test
    void unknownCreditDebitFlagIsRefused() throws Exception {
        // The flag XXXX is neither credit nor debit.
        String report = "<Document><BkToCstmrAcctRpt><Rpt><Acct><Id><Othr><Id>777</Id></Othr></Id><Ccy>SGD</Ccy></Acct><Ntry>"
                + "<Amt Ccy=\"SGD\">1.00</Amt><CdtDbtInd>XXXX</CdtDbtInd><BookgDt><DtTm>2026-12-16T00:00:00</DtTm></BookgDt>"
                + "<ValDt><Dt>2026-12-16</Dt></ValDt><NtryDtls><TxDtls><RmtInf/></TxDtls></NtryDtls></Ntry></Rpt></BkToCstmrAcctRpt></Document>";
        ExampleHost host = Hosts.host("inbox", Hosts.inbox(dir, "CAMT052.xml", report).toString());
        // host() has already run receive without throwing, so the refusal surfaces when the detail
        // query runs.
        assertThrows(EBServiceException.class, () -> host.run("detail", "777", "SGD", "2026-12-16", "2026-12-16"));
    }
}
