package com.dranomex.leader.parkzoo;


public class HelpActivity extends LocalizedActivity {

}
