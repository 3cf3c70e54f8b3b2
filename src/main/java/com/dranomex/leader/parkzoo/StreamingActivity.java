package com.dranomex.leader.parkzoo;


public class StreamingActivity extends LocalizedActivity {
    public static final String BROADCAST_ID_KEY = "broadcastId";
}
