/*
 * Describes one vehicle record: plate, brand, model, mileage, front and rear tyre specs, photo,
 * nature, id code, engine number and registration date. It also holds name, licence, issue date
 * and file number fields, and integer flags for default, one-year transfer and binding. toString
 * lists every field in declaration order, quoting the string fields and leaving the integer fields
 * bare.
 */
package com.hx100.chexiaoer.model;

public class CarVo extends BaseVo {
  public int id;
  public String car_number;
  public String car_brand;
  public String car_model;
  public String car_mileage;
  public String car_front_tire_spec;
  public String car_rear_tire_spec;
  public String car_photo;
  public String car_nature;
  public String car_id_code;
  public String car_engine_number;
  public String car_reg_date;

  public String name;
  public String drivering_license;
  public String issue_date;
  public String file_number;
  /**
   * Integer flags default to 0 when never assigned, which cannot be told apart from an explicit 0.
   */
  public int is_default;
  public int is_oneyear_transfer;
  /**
   * is_mortgage and complete_percent are strings, unlike the integer flags around them, so
   * toString quotes them.
   */
  public String is_mortgage;
  public String complete_percent;
  public int car_bind;

  @Override
  public String toString() {
      // A null string field prints inside quotes, e.g. car_photo='null', which looks the same as
      // the literal text null; adding a field here means adding it to this concatenation by hand.
      return "CarVo{" +
          "id=" + id +
          ", car_number='" + car_number + '\'' +
          ", car_brand='" + car_brand + '\'' +
          ", car_model='" + car_model + '\'' +
          ", car_mileage='" + car_mileage + '\'' +
          ", car_front_tire_spec='" + car_front_tire_spec + '\'' +
          ", car_rear_tire_spec='" + car_rear_tire_spec + '\'' +
          ", car_photo='" + car_photo + '\'' +
          ", car_nature='" + car_nature + '\'' +
          ", car_id_code='" + car_id_code + '\'' +
          ", car_engine_number='" + car_engine_number + '\'' +
          ", car_reg_date='" + car_reg_date + '\'' +
          ", name='" + name + '\'' +
          ", drivering_license='" + drivering_license + '\'' +
          ", issue_date='" + issue_date + '\'' +
          ", file_number='" + file_number + '\'' +
          ", is_default=" + is_default +
          ", is_oneyear_transfer=" + is_oneyear_transfer +
          ", is_mortgage='" + is_mortgage + '\'' +
          ", complete_percent='" + complete_percent + '\'' +
          ", car_bind=" + car_bind +
          '}';
  }
}
