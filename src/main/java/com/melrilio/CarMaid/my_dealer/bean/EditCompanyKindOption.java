/*
 * Lists of strings keyed by company kind.
 */
package com.melrilio.CarMaid.my_dealer.bean;

import java.util.List;

public class EditCompanyKindOption {
    public List<String> CompanyKindReseller;
    public List<String> CompanyKindAgency;
    public List<String> CompanyKind4S;
    public List<String> CompanyKindDealer;
    public List<String> CompanyKindAll;
}
