/*
 * Groups a domain list, agreement settings, heartbeat settings, a notice int, an extra URL and a
 * nested Gamedict of six text strings. Each value is kept exactly as set: ints and the long
 * default to 0, and strings, the list and gamedict default to null. Gamedict is reachable both
 * through getGamedict and through the public gamedict field, so code that writes the field
 * directly bypasses setGamedict, and both ways see the same object.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

public class DomainConfigBean extends BaseData {
    /**
     * agreement_checked, domain_status, gamenotice and use_heart are plain ints; no value range is
     * enforced.
     */
    private int agreement_checked;
    private String agreement_url;
    /**
     * Stored by reference, so a caller that adds to the list it passed, or to the one
     * getDomain_list returns, changes this object's list.
     */
    private List<String> domain_list;
    private int domain_status;
    /**
     * Public as well as exposed through accessors; direct writes skip setGamedict.
     */
    public Gamedict gamedict;
    private int gamenotice;
    /**
     * heart_time is a long while use_heart is an int; the two are set separately and nothing here
     * ties one to the other.
     */
    private long heart_time;
    private String mixed_sdk_url;
    private int use_heart;

    /**
     * Six independent strings with plain accessors; none is required and none is checked.
     */
    public static class Gamedict {
        private String gameage;
        private String gamepriv;
        private String gametext;
        private String gametextment;
        private String gametextpriv;
        private String gametitle;

        public String getGameage() {
            return this.gameage;
        }

        public String getGamepriv() {
            return this.gamepriv;
        }

        public String getGametext() {
            return this.gametext;
        }

        public String getGametextment() {
            return this.gametextment;
        }

        public String getGametextpriv() {
            return this.gametextpriv;
        }

        public String getGametitle() {
            return this.gametitle;
        }

        public void setGameage(String gameage) {
            this.gameage = gameage;
        }

        public void setGamepriv(String gamepriv) {
            this.gamepriv = gamepriv;
        }

        public void setGametext(String gametext) {
            this.gametext = gametext;
        }

        public void setGametextment(String gametextment) {
            this.gametextment = gametextment;
        }

        public void setGametextpriv(String gametextpriv) {
            this.gametextpriv = gametextpriv;
        }

        public void setGametitle(String gametitle) {
            this.gametitle = gametitle;
        }
    }

    public int getAgreement_checked() {
        return this.agreement_checked;
    }

    public String getAgreement_url() {
        return this.agreement_url;
    }

    public List<String> getDomain_list() {
        return this.domain_list;
    }

    public int getDomain_status() {
        return this.domain_status;
    }

    public Gamedict getGamedict() {
        return this.gamedict;
    }

    public int getGamenotice() {
        return this.gamenotice;
    }

    public long getHeart_time() {
        return this.heart_time;
    }

    public String getMixed_sdk_url() {
        return this.mixed_sdk_url;
    }

    public int getUse_heart() {
        return this.use_heart;
    }

    public void setAgreement_checked(int agreement_checked) {
        this.agreement_checked = agreement_checked;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setDomain_list(List<String> domain_list) {
        this.domain_list = domain_list;
    }

    public void setDomain_status(int domain_status) {
        this.domain_status = domain_status;
    }

    public void setGamedict(Gamedict gamedict) {
        this.gamedict = gamedict;
    }

    public void setGamenotice(int gamenotice) {
        this.gamenotice = gamenotice;
    }

    public void setHeart_time(long heart_time) {
        this.heart_time = heart_time;
    }

    public void setMixed_sdk_url(String mixed_sdk_url) {
        this.mixed_sdk_url = mixed_sdk_url;
    }

    public void setUse_heart(int use_heart) {
        this.use_heart = use_heart;
    }
}
