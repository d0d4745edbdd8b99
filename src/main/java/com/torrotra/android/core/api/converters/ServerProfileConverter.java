/*
 * Builds the user's ContactSettings from a profile JSON map. It covers the current thread, the
 * user id and pod, the Following and Mentions filter channels, and a Contact made from the profile
 * fields. It also provides a reader for the accepted key rotation id.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.utils.MapParser;

import java.util.List;
import java.util.Map;

public class ServerProfileConverter {
  public static ContactSettings convertFromJSON(Map<String, Object> json) {
    ContactSettings settings = new ContactSettings();

    String mcti = (String) json.get("myCurrentThreadId");
    // userName holds the numeric user id as a JSON Double, and it must be present.
    Double un = (Double) json.get("userName");
    long unl = Long.valueOf(un.longValue());
    // The pod id is the user id shifted right by 36 bits; for example 68719476737 (2^36 + 1) gives
    // pod 1.
    int pod = (int) (unl >> 36);
    settings.setMyCurrentThreadId(mcti);
    settings.setUserId(Long.valueOf(un.longValue()).toString());
    settings.setPodId(pod);

    List<Map<String, Object>> filters_json = (List<Map<String, Object>>) json.get("filters");

    for (Map<String,Object> f : filters_json) {
      String name = (String) f.get("name");

      // Only filters named exactly "Following" or "Mentions" are used, and the others are ignored.
      if ("Following".equals(name)) {
        settings.setFollowingChannel(ServerChannelConverter.convertFromJSON(f));
      } else if ("Mentions".equals(name)) {
        settings.setMentionsChannel(ServerChannelConverter.convertFromJSON(f));
      }
    }

    // Creating contact from the profile fields in the json
    Contact contact = new Contact();
    Image image = ImageConverter.convertFromContactJSON(json);
    contact.setUserId(settings.getUserIdAsString());
    contact.setThreadId(settings.getMyCurrentThreadId());
    contact.setPrettyName((String)json.get("prettyName"));
    contact.setScreenName((String)json.get("screenName"));
    contact.setEmail((String)json.get("emailAddress"));
    // "company" is preferred, and "companyName" is used only when it is absent.
    contact.setCompanyName((String) (json.get("company") == null ? json.get("companyName") : json.get("company")));
    contact.setDeptName((String)json.get("deptName"));
    contact.setTitle((String)json.get("title"));

    ConverterUtils.setImageUrl(contact, image);

    settings.setContact(contact);

    return settings;
  }

  public static long parsePublicContentKeyRotationId(Map<String, Object> json){
    MapParser contactJSON = new MapParser(json);
    MapParser rotationInfo = contactJSON.getMapParserValue("cryptoRotationInfo");
    // Reads the accepted id from the nested cryptoRotationInfo object of the contact map.
    return rotationInfo.getLongValue("acceptedRotationId");
  }
}
