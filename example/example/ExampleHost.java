/*
 * Example host: plays the host framework's part for this connector, as the README shows. It reads a settings file
 * (custom_id, the account's country, inbox: the folder standing for the bank's SFTP download folder, work: the local
 * work folder, and values for the login settings, which otherwise keep their defaults; a system property of the same
 * name overrides a login setting), registers SCBSGMetaDataImpl and creates the classes it lists, hands every inbox
 * file to the handlers that want it and stores what they return, then runs the job named on the command line:
 *   meta | balance|hisbalance ACCNO CCY yyyy-MM-dd | detail|hisdetail ACCNO CCY FROM TO | pay TYPE PAYMENTS_FILE | querypay ID...
 * The settings file is example/example.properties unless the system property settings names another.
 */
package example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.scbsg.h2h.SCBSGMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPayCheck;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.framework.handler.AbstractBizHandler;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaBalance;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaBalanceRepository;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.aqap.proxy.oversea.repository.OverseaPaymentRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * ExampleHost holds one EBContext and one instance of each class that meta lists, so receive and
 * every job run against the same custom ID, bank parameters and service objects.
 */
public class ExampleHost {
    /**
     * The settings file gives custom_id, country, inbox, work and any login setting keys.
     */
    private final Properties settings;
    /**
     * The lists of this instance decide which services the constructor creates and which handlers
     * receive creates.
     */
    private final SCBSGMetaDataImpl meta = new SCBSGMetaDataImpl();
    /**
     * The constructor makes this the current context, and receive hands it to every handler.
     */
    private final EBContext context = new EBContext();
    /**
     * The instances follow the order of getBizImplClasses, and service and pay each take the first
     * match.
     */
    private final List<IBankService> services = new ArrayList<>();

    /**
     * meta is initialised first because the context then takes its version ID, charset and login
     * configs from it.
     */
    public ExampleHost(Properties settings) throws Exception {
        this.settings = settings;
        meta.baseConfigInit();
        meta.metaDataInit();
        context.setCustomID(settings.getProperty("custom_id"));
        context.setBankVersionID(meta.getBankVersionID());
        context.setCharset(meta.getCharSet());
        for (BankLoginConfig config : meta.getBankLoginConfigs()) {
            String key = config.getKey();
            // The order of precedence is the system property, then the settings file, then the
            // config default. For example, a key set only in the file uses the file's value, and a
            // key set nowhere keeps getDefaultValue.
            context.getBankParameters().put(key, System.getProperty(key, settings.getProperty(key, config.getDefaultValue())));
        }
        // The context is made current before the services are created and before receive or run
        // uses them.
        EBContext.setContext(context);
        // Without a work setting, the oversea path falls back to target/work.
        System.setProperty("ebg.oversea.path", settings.getProperty("work", "target/work"));
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            // Each listed class needs a no-argument constructor, or the host constructor throws.
            services.add(type.getDeclaredConstructor().newInstance());
        }
    }

    /** Hands each inbox file to every handler that wants it, and stores the details, payment states and balances it returns. */
    public void receive() throws Exception {
        // The inbox setting must name an existing directory, because listFiles returns null
        // otherwise and the sort below then fails.
        File[] files = new File(settings.getProperty("inbox")).listFiles();
        // Files are compared by pathname, so each handler sees them in name order on every run.
        Arrays.sort(files);
        for (Class<? extends AbstractBizHandler> type : meta.getOverseaHandlerClasses()) {
            // A fresh handler is created per class on each receive call and is given the context
            // before it sees any file.
            AbstractBizHandler handler = type.getDeclaredConstructor().newInstance();
            handler.initContext(context);
            for (File file : files) {
                // Each file is offered to every handler, so one file can be processed by several
                // handlers if their name tests overlap.
                if (handler.isNeedToProcessFile(file.getName())) {
                    // New lists are made for each file, so each save below stores only what this
                    // file produced.
                    List<OverseaDetail> details = new ArrayList<>();
                    List<PaymentInfo> payments = new ArrayList<>();
                    List<OverseaBalance> balances = new ArrayList<>();
                    handler.processFile(file, details, payments, balances);
                    // Only the balances get the custom ID stamped here, and details and payments
                    // are saved as the handler left them.
                    balances.forEach(balance -> balance.setCustomId(context.getCustomID()));
                    SpringContextUtil.getBean(OverseaDetailRepository.class).save(details);
                    // QueryPayImpl later reads these payment states back from the same repository
                    // by payment ID.
                    SpringContextUtil.getBean(OverseaPaymentRepository.class).save(payments);
                    SpringContextUtil.getBean(OverseaBalanceRepository.class).save(balances);
                }
            }
        }
    }

    /** Runs one job through the registered classes and returns their answer. */
    public Object run(String... args) throws Exception {
        // args[0] chooses the job, so an empty args array fails here with an index error.
        switch (args[0]) {
            case "meta":
                return registration();
            case "balance":
                // balanceRequest takes the account from args[1], the currency from args[2] and the
                // date from args[3].
                return service(IBalance.class).balance(balanceRequest(args));
            case "hisbalance":
                return service(IHisBalance.class).hisBalance(balanceRequest(args));
            case "detail":
                return service(IDetail.class).detail(detailRequest(args));
            case "hisdetail":
                return service(IHisDetail.class).hisDetail(detailRequest(args));
            case "pay":
                // args[1] is the payment type, and args[2] is a path to a JSON array of
                // PaymentInfo.
                return pay(args[1], JSON.parseArray(Files.readString(Paths.get(args[2])), PaymentInfo.class));
            case "querypay":
                List<PaymentInfo> payments = new ArrayList<>();
                // Every argument after the job name is one payment ID. For example, "querypay A B"
                // builds two payments that carry only their IDs.
                for (String id : Arrays.asList(args).subList(1, args.length)) {
                    PaymentInfo payment = new PaymentInfo();
                    payment.setId(id);
                    payments.add(payment);
                }
                // The request has no type, and the answer comes only from the states already
                // stored by receive.
                return service(IQueryPay.class).queryPay(new BankPayRequest(null, payments));
            default:
                throw new IllegalArgumentException("Unknown job: " + args[0]);
        }
    }

    /** Runs the payment check on the batch, then sends it through the payment class whose type it is. */
    public EBBankPayResponse pay(String type, List<PaymentInfo> payments) {
        // The settings country overwrites each payment's own country before the check and the
        // packer use it.
        payments.forEach(payment -> payment.setAccCountry(settings.getProperty("country")));
        BankPayRequest request = new BankPayRequest(type, payments);
        // The check runs first, and because it throws on the first invalid payment, no file is
        // written for a refused batch.
        service(IPayCheck.class).check(request);
        // The type is matched case-insensitively against getBizCode, so "tt" selects the TT class.
        // Classes whose bizCode is null never match.
        return services.stream().filter(s -> s instanceof IPay && type.equalsIgnoreCase(s.getBizCode())).map(IPay.class::cast).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No payment class for type " + type)).pay(request);
    }

    /**
     * Returns the first service that implements the contract, and orElseThrow raises
     * NoSuchElementException when none does.
     */
    private <T> T service(Class<T> contract) {
        return services.stream().filter(contract::isInstance).map(contract::cast).findFirst().orElseThrow();
    }

    private Map<String, Object> registration() {
        // A LinkedHashMap keeps insertion order, so the printed JSON lists the fields in the order
        // they are put here.
        Map<String, Object> registration = new LinkedHashMap<>();
        registration.put("bankName", meta.getBankName());
        registration.put("bankShortName", meta.getBankShortName());
        registration.put("bankVersionID", meta.getBankVersionID());
        registration.put("bankVersionName", meta.getBankVersionName());
        registration.put("description", meta.getDescription());
        registration.put("charSet", meta.getCharSet());
        registration.put("keyNames", meta.getKeyNames());
        Map<String, String> loginDefaults = new LinkedHashMap<>();
        meta.getBankLoginConfigs().forEach(config -> loginDefaults.put(config.getKey(), config.getDefaultValue()));
        registration.put("loginSettingDefaults", loginDefaults);
        registration.put("services", meta.getBizImplClasses().stream().map(Class::getName).collect(Collectors.toList()));
        // Only the class name of the property config is reported.
        registration.put("propertyConfig", meta.getPropertyConfig().getClass().getName());
        registration.put("handlers", meta.getOverseaHandlerClasses().stream().map(Class::getName).collect(Collectors.toList()));
        registration.put("detailSupportMultiCurrency", meta.isDetailSupportMultiCurrency());
        registration.put("needDeleteSftpFile", meta.isNeedDeleteSftpFile());
        return registration;
    }

    /**
     * The account gets its country from the settings and its bank name from meta, so every query
     * uses the same country as payments.
     */
    private BankAcnt acnt(String accNo) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        acnt.setCountry(settings.getProperty("country"));
        acnt.setBankName(meta.getBankName());
        return acnt;
    }

    private BankBalanceRequest balanceRequest(String[] args) {
        BankBalanceRequest request = new BankBalanceRequest();
        request.setAcnt(acnt(args[1]));
        request.setBankCurrency(args[2]);
        // LocalDate.parse accepts only ISO yyyy-MM-dd, and any other form throws
        // DateTimeParseException.
        request.setEndDate(LocalDate.parse(args[3]));
        return request;
    }

    private BankDetailRequest detailRequest(String[] args) {
        BankDetailRequest request = new BankDetailRequest();
        request.setAcnt(acnt(args[1]));
        request.setBankCurrency(args[2]);
        request.setStartDate(LocalDate.parse(args[3]));
        request.setEndDate(LocalDate.parse(args[4]));
        return request;
    }

    /**
     * receive runs before every job, including meta, so the inbox files are stored before any
     * query reads them.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("settings", "example/example.properties")))) {
            settings.load(reader);
        }
        ExampleHost host = new ExampleHost(settings);
        host.receive();
        try {
            System.out.println(JSON.toJSONString(host.run(args), SerializerFeature.PrettyFormat, SerializerFeature.WriteDateUseDateFormat));
        } catch (EBServiceException e) {
            System.out.println(e.getMessage());
        }
    }
}
