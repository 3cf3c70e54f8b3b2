/*
 * Turns a newline-separated list of chat links into SupportChat entries, classes each link as
 * WhatsApp or Telegram by substring, and maps that type to an icon resource.
 */
package com.dranomex.leader.parkzoo.helpers;

import com.dranomex.leader.parkzoo.R;

import java.util.ArrayList;

public class SupportChat {

  public enum  SupportChatType {
    telegram,
    whatsapp
  }

  private String mText, mLink;
  private SupportChatType mType;
  private String mColor;

  /**
   * Splits on "\n" only, so an empty string gives one entry with an empty link, a CRLF list leaves
   * "\r" on each link, and a null list throws.
   */
  public static ArrayList<SupportChat> getSupportChats(String list) {

    String[] roles = list.split("\n");
    ArrayList<SupportChat> result = new ArrayList<>();
    for (String role : roles) {
      result.add(new SupportChat(role));
    }
    return result;
  }

  /**
   * A link matching neither host, including an empty one, is typed telegram.
   */
  public SupportChat(String link) {

    mLink = link;
    if (link.contains("api.whatsapp.com")) {
      mType = SupportChatType.whatsapp;
    } else if (link.contains("telegram.me") || link.contains("t.me")) {
      mType = SupportChatType.telegram;
    } else {
      // по умолчанию кладем телеграм
      mType = SupportChatType.telegram;
    }
  }

  public String getText() {
    return mText;
  }

  /**
   * Every type other than whatsapp maps to the Telegram icon.
   */
  public int getDrawable() {

    switch (mType) {
      case whatsapp:
        return R.drawable.whatsapp_128px;
      default:
        return R.drawable.telegram_128px;
    }
  }

  public SupportChatType getType() {
    return mType;
  }

  public void setType(SupportChatType mType) {
    this.mType = mType;
  }

  public String getColor() {
    return mColor;
  }

  public String getLink() {
    return mLink;
  }

  public void setLink(String mLink) {
    this.mLink = mLink;
  }
}
