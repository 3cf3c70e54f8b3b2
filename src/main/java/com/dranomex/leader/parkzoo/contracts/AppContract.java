package com.dranomex.leader.parkzoo.contracts;

public class AppContract {

    /**
     * The main menu shows its section headers.
     */
    public static boolean isMenuWithoutSections() {
        return false;
    }
}
