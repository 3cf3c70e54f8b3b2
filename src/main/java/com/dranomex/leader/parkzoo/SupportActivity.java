package com.dranomex.leader.parkzoo;


public class SupportActivity extends LocalizedActivity {

}
