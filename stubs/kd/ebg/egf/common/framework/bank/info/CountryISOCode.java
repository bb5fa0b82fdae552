// Stand-in for the host's country record: the two-letter ISO 3166 code.
package kd.ebg.egf.common.framework.bank.info;

public record CountryISOCode(String eChart2) {
    public String geteChart2() {
        return eChart2;
    }
}
