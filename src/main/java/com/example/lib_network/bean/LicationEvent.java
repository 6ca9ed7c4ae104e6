/*
 * Carries drugstore, storage and chest codes and names plus an int type, all set at construction,
 * with an optional DrugBaseInfoBean attached afterwards. Every field has a getter and setter, and
 * no logic runs beyond assignment.
 */
package com.example.lib_network.bean;

public class LicationEvent{
    /**
     * Parameters come in the order store code, store name, storage code, storage name, chest code,
     * chest name, type. Swapping a code with its name still compiles, because all six are Strings.
     */
    public LicationEvent(String dugStoreCode,String dugStoreName,String storageCode, String storageName,String chestCode, String chestName,int type) {

        this.drugStoreCode=dugStoreCode;
        this.drugStoreName = dugStoreName;
        this.storageCode=storageCode;
        this.storageName = storageName;
        this.chestCode=chestCode;
        this.chestName = chestName;
        this.type = type;
    }

    /**
     * Not set by the constructor, so it stays null until setDrugBaseInfoBean is called.
     */
    private DrugBaseInfoBean drugBaseInfoBean;
    private String storageCode;
    private String storageName;
    private String chestCode;
    private String chestName;
    private String drugStoreName;
    private String drugStoreCode;
    /**
     * Stored as given; this class attaches no meaning to particular values.
     */
    private int type;
    public DrugBaseInfoBean getDrugBaseInfoBean() {
        return drugBaseInfoBean;
    }

    public void setDrugBaseInfoBean(DrugBaseInfoBean drugBaseInfoBean) {
        this.drugBaseInfoBean = drugBaseInfoBean;
    }



    public String getDrugStoreName() {
        return drugStoreName;
    }

    public void setDrugStoreName(String drugStoreName) {
        this.drugStoreName = drugStoreName;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getChestName() {
        return chestName;
    }

    public void setChestName(String chestName) {
        this.chestName = chestName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDrugStoreCode() {
        return drugStoreCode;
    }

    public void setDrugStoreCode(String drugStoreCode) {
        this.drugStoreCode = drugStoreCode;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getChestCode() {
        return chestCode;
    }

    public void setChestCode(String chestCode) {
        this.chestCode = chestCode;
    }
}
