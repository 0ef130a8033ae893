/*
 * Position code strings compared against LoginResult.positionid; UserLevel switches on these, and
 * UserModel repeats them with extra codes.
 */
package com.melrilio.CarMaid.user.bean;

public interface UserPositionCode {
    String CMPrivilege_Manager = "1";
    String CMPrivilege_AreaManager = "5";
    String CMPrivilege_Consultant = "10";
    String CMPrivilege_CallCenter = "15";
    String CMPrivilege_CustomerConsultant = "20";
    String CMPrivilege_AreaAssistant = "26";
    String CMPrivilege_Other = "25";
    String CMPrivilege_CityManager = "27";
}
