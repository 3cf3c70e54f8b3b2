package com.dranomex.leader.parkzoo;


public class TicketActivity extends BottomNavBarActivity {

}
