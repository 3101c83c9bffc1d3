/*
 * Profile record of a user: avatar, nickname, photos, age, birthday, city, status and other
 * settings, held as plain fields with getters, setters and a debug toString. Every field is
 * package-private, so classes in this package can read or write them without the accessors. No
 * setter validates or converts its argument. Int fields such as gender, vipRank, investingPolicy
 * and informationImperfect hold whatever values the caller stores.
 */
package com.welvibex.b52.userclient.model;

import java.util.List;

public class User {
    String avatar;
    int vipRank;
    String nickname;
    boolean hasNickname;
    int gender;
    /**
     * photos and orgPhotos are separate lists; nothing here keeps them the same length or in step.
     */
    List<String> photos;
    List<String> orgPhotos;
    /**
     * age and birthday are both strings and set independently, so a new birthday does not change
     * age.
     */
    String age;
    String birthday;
    boolean showInvestingPrivacy;
    String livingCity;
    String status;
    int investingPolicy;
    String interests;
    int informationImperfect;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVipRank() {
        return vipRank;
    }

    public void setVipRank(int vipRank) {
        this.vipRank = vipRank;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * hasNickname is its own flag: setNickname does not update it, so it may be false while
     * nickname is set.
     */
    public boolean isHasNickname() {
        return hasNickname;
    }

    public void setHasNickname(boolean hasNickname) {
        this.hasNickname = hasNickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this User; setPhotos
     * likewise keeps the caller's list rather than a copy.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getOrgPhotos() {
        return orgPhotos;
    }

    public void setOrgPhotos(List<String> orgPhotos) {
        this.orgPhotos = orgPhotos;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isShowInvestingPrivacy() {
        return showInvestingPrivacy;
    }

    public void setShowInvestingPrivacy(boolean showInvestingPrivacy) {
        this.showInvestingPrivacy = showInvestingPrivacy;
    }

    public String getLivingCity() {
        return livingCity;
    }

    public void setLivingCity(String livingCity) {
        this.livingCity = livingCity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getInvestingPolicy() {
        return investingPolicy;
    }

    public void setInvestingPolicy(int investingPolicy) {
        this.investingPolicy = investingPolicy;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public int getInformationImperfect() {
        return informationImperfect;
    }

    public void setInformationImperfect(int informationImperfect) {
        this.informationImperfect = informationImperfect;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields. String fields are wrapped in single quotes, so a null one
        // shows as 'null', and lists print through their own toString.
        return "User{" +
                "avatar='" + avatar + '\'' +
                ", vipRank=" + vipRank +
                ", nickname='" + nickname + '\'' +
                ", hasNickname=" + hasNickname +
                ", gender=" + gender +
                ", photos=" + photos +
                ", orgPhotos=" + orgPhotos +
                ", age='" + age + '\'' +
                ", birthday='" + birthday + '\'' +
                ", showInvestingPrivacy=" + showInvestingPrivacy +
                ", livingCity='" + livingCity + '\'' +
                ", status='" + status + '\'' +
                ", investingPolicy=" + investingPolicy +
                ", interests='" + interests + '\'' +
                ", informationImperfect=" + informationImperfect +
                '}';
    }
}
