/*
 * Parses a JSON string into the file name and container name of a secure attachment. create turns
 * the string into a map with JsonConverter, wraps it in a MapParser and reads the "name" and
 * "containerName" entries; both resulting fields are declared nullable.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class EFSecureAttachmentMetaDetail implements Serializable {
  @Nullable
  public final String fileName;
  @Nullable
  public final String containerName;

  public EFSecureAttachmentMetaDetail(@Nullable final String name, @Nullable final String containerName) {
    this.fileName = name;
    this.containerName = containerName;
  }

  @Nullable
  public String getContainerName() {
    return containerName;
  }

  @Nullable
  public String getFileName() {
    return fileName;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public static EFSecureAttachmentMetaDetail create(@Nullable final String data) {
    // StringUtils.isEmpty is true for both null and the empty string, so neither reaches the JSON
    // converter and create returns null instead of an object with two null fields.
    if (StringUtils.isEmpty(data)) {
      return null;
    }
    Map<String, Object> detailObject = JsonConverter.convertJsonToMap(data);
    final MapParser detailParser = new MapParser(detailObject);
    final EFSecureAttachmentMetaDetail result =
        new EFSecureAttachmentMetaDetail(detailParser.getStringValue("name"), detailParser.getStringValue("containerName"));
    return result;
  }

  @Override
  public String toString() {
    return "EFSecureAttachmentMetaDetail{" +
        "fileName=" + fileName +
        ",containerName=" + containerName +
        '}';
  }
}
