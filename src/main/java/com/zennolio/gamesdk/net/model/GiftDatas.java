/*
 * Holds one gift record as thirteen fields, mostly strings, with plain getters and setters and a
 * toString for logging. It extends no other class. Dates, the count and the code type are kept as
 * unparsed strings, so any date comparison or arithmetic on num has to parse them first.
 */
package com.zennolio.gamesdk.net.model;

public class GiftDatas {
    private String code;
    private String code_type;
    private String content;
    private String e_date;
    private String game_id;
    /**
     * had is an int defaulting to 0 while num is a String; the two are never compared or combined
     * here.
     */
    private int had;
    private String hd;
    private String img;
    private String name;
    private String num;
    /**
     * remain_per is the only double; it defaults to 0.0 and has no bounds.
     */
    private double remain_per;
    private String s_date;
    private String usage;

    public String getCode() {
        return this.code;
    }

    public String getCode_type() {
        return this.code_type;
    }

    public String getContent() {
        return this.content;
    }

    public String getE_date() {
        return this.e_date;
    }

    public String getGame_id() {
        return this.game_id;
    }

    public int getHad() {
        return this.had;
    }

    public String getHd() {
        return this.hd;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public String getNum() {
        return this.num;
    }

    public double getRemain_per() {
        return this.remain_per;
    }

    public String getS_date() {
        return this.s_date;
    }

    public String getUsage() {
        return this.usage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setE_date(String e_date) {
        this.e_date = e_date;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setHad(int had) {
        this.had = had;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRemain_per(double remain_per) {
        this.remain_per = remain_per;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     * Lists twelve of the thirteen fields and leaves out remain_per, so a record with remain_per
     * 0.5 prints the same as one with 0.0.
     */
    public String toString() {
        return "GiftDatas [hd=" + this.hd + ", game_id=" + this.game_id + ", name=" + this.name + ", num=" + this.num + ", s_date=" + this.s_date + ", e_date=" + this.e_date + ", content=" + this.content + ", usage=" + this.usage + ", img=" + this.img + ", code_type=" + this.code_type + ", had=" + this.had + ", code=" + this.code + "]";
    }
}
