package com.dranomex.leader.parkzoo;


public class ProfileActivity extends LocalizedActivity {

}
