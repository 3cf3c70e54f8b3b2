package com.dranomex.leader.parkzoo;


public class NewsActivity extends LocalizedActivity {
    public static final String EXPOSITION_ID_KEY = "expositionId";
}
