package com.dranomex.leader.parkzoo;


public class ImageUrlActivity extends LocalizedActivity {
    public static final String EXPOSITION_ID_KEY = "expoId";
    public static final String IMAGE_TYPE_ID_KEY = "imageTypeId";
}
