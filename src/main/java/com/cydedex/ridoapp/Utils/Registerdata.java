/*
 * Carries one user's registration details (name, email, mobile number, gender, online id,
 * registration mode and profile image) as a mutable record. Its constructors fill different
 * subsets of fields, and any field not filled stays null, or 0 for the id. Each field can be read
 * or replaced afterwards through its getter/setter pair.
 */
package com.cydedex.ridoapp.Utils;

public class Registerdata {
    public int _reg_id;
    public String _reg_name;
    public String _reg_email;
    public String _reg_mobileno;
    public String _reg_gender;
    /**
     * Filled by the id-bearing constructor and by the single-argument constructor only; the other
     * constructors leave it null.
     */
    public String _reg_onlineid;
    public String _reg_modeof_reg;
    public String _reg_image;

    public Registerdata(){
    }
    /**
     * Sets everything except the profile image, which stays null.
     */
    public Registerdata(int reg_id,String reg_name,String reg_email,String reg_mobileno,String reg_gender,String reg_onlineid,String reg_modeofreg){
        this._reg_id=reg_id;
        this._reg_name=reg_name;
        this._reg_email=reg_email;
        this._reg_mobileno=reg_mobileno;
        this._reg_gender=reg_gender;
        this._reg_onlineid=reg_onlineid;
        this._reg_modeof_reg=reg_modeofreg;
    }
    /**
     * Takes the profile image but no id or online id, so _reg_id is 0 and _reg_onlineid is null.
     */
    public Registerdata(String reg_name,String reg_email,String reg_mobileno,String reg_gender,String reg_modeofreg,String reg_profileimage){
        this._reg_name=reg_name;
        this._reg_email=reg_email;
        this._reg_mobileno=reg_mobileno;
        this._reg_gender=reg_gender;
        this._reg_modeof_reg=reg_modeofreg;
        this._reg_image=reg_profileimage;
    }
    /**
     * Same as the constructor above minus the image, so _reg_image, _reg_onlineid stay null and
     * _reg_id stays 0.
     */
    public Registerdata(String reg_name,String reg_email,String reg_mobileno,String reg_gender,String reg_modeofreg){
        this._reg_name=reg_name;
        this._reg_email=reg_email;
        this._reg_mobileno=reg_mobileno;
        this._reg_gender=reg_gender;
        this._reg_modeof_reg=reg_modeofreg;
    }

    /**
     * Only the online id is set; every other string is null and the id is 0, so readers of this
     * object must handle those defaults.
     */
    public Registerdata(String reg_onlineid) {
        this._reg_onlineid=reg_onlineid;
    }

    public int getRegID(){
        return this._reg_id;
    }
    public void setRegID(int reg_id){
        this._reg_id=reg_id;
    }
    public String getRegName(){
        return this._reg_name;
    }
    public void setRegName(String reg_name){
        this._reg_name=reg_name;
    }
    public String getRegEmail(){
        return this._reg_email;
    }
    public void setRegEmail(String reg_email){
        this._reg_email=reg_email;
    }
    public String getRegMobileno(){
        return this._reg_mobileno;
    }
    public void setRegMobileno(String reg_mobileno){
        this._reg_mobileno=reg_mobileno;
    }
    public String getRegGender(){
        return this._reg_gender;
    }
    public void setRegGender(String reg_gender){
        this._reg_gender=reg_gender;
    }
    public String getRegOnlineid(){
        return this._reg_onlineid;
    }
    public void setRegonlineid(String reg_onlineid){
        this._reg_onlineid=reg_onlineid;
    }
    public String getRegModeofReg(){
        return this._reg_modeof_reg;
    }
    public void setRegModeofReg(String reg_modeof_reg){
        this._reg_modeof_reg=reg_modeof_reg;
    }
    /**
     * Returns null unless the image-taking constructor or the setter supplied a value.
     */
    public String getRegProfileimage(){
        return this._reg_image;
    }
    public void setRegProfileimage(String reg_Profile_image){
        this._reg_image=reg_Profile_image;
    }
}
