/*
 * Tests the connector's payment path against the server that the base class provides. A TT batch
 * goes out as one upload file with one comma-separated line per payment. The pre-send check
 * refuses a TT payment that has no SWIFT code, and then nothing is uploaded. The payment query
 * returns a state for each ID asked. A failed upload leaves the payment without a state. Each test
 * builds its own host through host() and looks at what was sent through uploads().
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.PaymentInfo.PayState;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;

import org.junit.jupiter.api.Test;

class PaymentTest extends BankSftpTest {
    /**
     * Reads the file anew on every call, so a test can change a payment before paying without
     * affecting other tests.
     */
    private static List<PaymentInfo> payments() throws Exception {
        return JSON.parseArray(Files.readString(Paths.get("example/payments.json")), PaymentInfo.class);
    }

    @Test
    void ttBatchIsUploadedAsOneFileWithALinePerPayment() throws Exception {
        EBBankPayResponse response = (EBBankPayResponse) host().run("pay", "TT", "example/payments.json");
        // The response carries the payments back with their states; index 1 is the second payment,
        // PAY-0002.
        assertEquals(PayState.SUBMITTED, response.getPaymentInfos().get(1).getPayState());
        // Each line carries the run day as dd/MM/yyyy, so the expected lines are built from
        // today's date.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(uploads()[0].getName().endsWith(".H2H-PAY-TT"));
        // Fields per line: ID, payment type, country, payer account, currency, amount, day, payee
        // account, payee name, payee bank, SWIFT code, explanation.
        assertEquals(List.of("PAY-0001,TT,SG,0123456789,SGD,1200.50," + today + ",9988776655,ACME PTE LTD,DBS BANK LTD,DBSSSGSG,INVOICE 1001",
                "PAY-0002,TT,SG,0123456789,SGD,300," + today + ",1122334455,BETA TRADING,OCBC BANK,OCBCSGSG,ORDER 77"), Files.readAllLines(uploads()[0].toPath()));
    }

    @Test
    void checkRefusesTtPaymentWithoutSwiftCode() throws Exception {
        List<PaymentInfo> payments = payments();
        // An empty SWIFT code on the second payment is enough for the check to refuse the batch.
        payments.get(1).setIncomeSwiftCode("");
        ExampleHost host = host();
        // The test calls pay directly with the edited list, and the refusal message must name both
        // the payment ID and the field.
        EBServiceException refusal = assertThrows(EBServiceException.class, () -> host.pay("TT", payments));
        assertTrue(refusal.getMessage().contains("PAY-0002") && refusal.getMessage().contains("incomeSwiftCode"));
        // No file was uploaded, so the check ran before anything was sent.
        assertEquals(0, uploads().length);
    }

    @Test
    void acknowledgementStatesAnswerThePaymentQuery() throws Exception {
        // All three IDs are queried in one call, and the assertions below rely on the states
        // coming back in the order asked.
        List<PaymentInfo> states = ((EBBankPayResponse) host().run("querypay", "PAY-0001", "PAY-0002", "PAY-0003")).getPaymentInfos();
        assertEquals(PayState.SUCCESS, states.get(0).getPayState());
        assertEquals(PayState.FAIL, states.get(1).getPayState());
        assertEquals("Beneficiary account closed", states.get(1).getPayMsg());
        assertEquals(PayState.SUBMITTED, states.get(2).getPayState());
    }

    @Test
    void failedUploadMarksNoPaymentSubmitted() throws Exception {
        ExampleHost host = host();
        // The server is stopped after the host is built but before paying, so the upload itself
        // fails.
        server.stop();
        List<PaymentInfo> payments = payments();
        assertThrows(EBServiceException.class, () -> host.pay("ACH", payments));
        // The failed upload surfaces as a service exception and leaves the payment's state null
        // rather than SUBMITTED.
        assertNull(payments.get(0).getPayState());
    }
}
