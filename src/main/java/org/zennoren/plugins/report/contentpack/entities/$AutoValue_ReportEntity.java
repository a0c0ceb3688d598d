/*
 * Holds a report's content pack fields as a value object: title, subtitle, logo, description, the
 * widget list, the position list and the scheduling settings. The constructor rejects null for all
 * seven fields, so every accessor can return its field without a check. Each accessor carries a
 * Jackson property name, and that name is the key used when the object is serialized. equals and
 * hashCode walk the seven fields in the same fixed order, and toString lists them.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

abstract class $AutoValue_ReportEntity extends ReportEntity {

  private final ValueReference title;

  private final ValueReference subtitle;

  /**
   * Unlike title, subtitle and description, the logo is a plain String, not a ValueReference.
   */
  private final String logo;

  private final ValueReference description;

  private final List<ReportWidgetEntity> widgets;

  private final List<ReportWidgetPositionEntity> positions;

  private final ReportSchedulingEntity scheduling;

  $AutoValue_ReportEntity(
      ValueReference title,
      ValueReference subtitle,
      String logo,
      ValueReference description,
      List<ReportWidgetEntity> widgets,
      List<ReportWidgetPositionEntity> positions,
      ReportSchedulingEntity scheduling) {
    // The fields are checked in declaration order, so if title and logo are both null the
    // exception names only title.
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (subtitle == null) {
      throw new NullPointerException("Null subtitle");
    }
    this.subtitle = subtitle;
    if (logo == null) {
      throw new NullPointerException("Null logo");
    }
    this.logo = logo;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (widgets == null) {
      throw new NullPointerException("Null widgets");
    }
    // The list is kept by reference, so later changes the caller makes to it show through
    // widgets() and affect equals and hashCode.
    this.widgets = widgets;
    if (positions == null) {
      throw new NullPointerException("Null positions");
    }
    this.positions = positions;
    if (scheduling == null) {
      throw new NullPointerException("Null scheduling");
    }
    this.scheduling = scheduling;
  }

  @JsonProperty("title")
  @Override
  public ValueReference title() {
    return title;
  }

  @JsonProperty("subtitle")
  @Override
  public ValueReference subtitle() {
    return subtitle;
  }

  @JsonProperty("logo")
  @Override
  public String logo() {
    return logo;
  }

  @JsonProperty("description")
  @Override
  public ValueReference description() {
    return description;
  }

  @JsonProperty("widgets")
  @Override
  public List<ReportWidgetEntity> widgets() {
    return widgets;
  }

  @JsonProperty("positions")
  @Override
  public List<ReportWidgetPositionEntity> positions() {
    return positions;
  }

  @JsonProperty("scheduling")
  @Override
  public ReportSchedulingEntity scheduling() {
    return scheduling;
  }

  @Override
  public String toString() {
    // The text starts with "ReportEntity", not this class's own name, and shows each field through
    // its own toString.
    return "ReportEntity{"
        + "title=" + title
        + ", subtitle=" + subtitle
        + ", logo=" + logo
        + ", description=" + description
        + ", widgets=" + widgets
        + ", positions=" + positions
        + ", scheduling=" + scheduling
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The argument can be any ReportEntity, not only this class, and its values are read through
    // its accessors.
    if (o instanceof ReportEntity) {
      ReportEntity that = (ReportEntity) o;
      return this.title.equals(that.title())
          && this.subtitle.equals(that.subtitle())
          && this.logo.equals(that.logo())
          && this.description.equals(that.description())
          && this.widgets.equals(that.widgets())
          && this.positions.equals(that.positions())
          && this.scheduling.equals(that.scheduling());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, and for each field it is multiplied by 1000003 and then XORed with
    // that field's hash; int overflow simply wraps. For one field whose hash is 5, this gives
    // 1000003 ^ 5 = 1000006.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= subtitle.hashCode();
    h$ *= 1000003;
    h$ ^= logo.hashCode();
    h$ *= 1000003;
    h$ ^= description.hashCode();
    h$ *= 1000003;
    h$ ^= widgets.hashCode();
    h$ *= 1000003;
    h$ ^= positions.hashCode();
    h$ *= 1000003;
    h$ ^= scheduling.hashCode();
    return h$;
  }

}
