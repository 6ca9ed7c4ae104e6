package com.example.lib_network.bean;

//审批
public class ApprovalDrugBean {
}
