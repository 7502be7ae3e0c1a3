package location.model

/**
 * Kinds of location, from address and street up to country, plus points of interest.
 */
enum class LocationType {
    AddressType,
    StreetType,
    CountryType,
    RegionType,
    SubRegionType,
    MunicipalityType,
    NeighborhoodType,
    PointOfInterestType;

    companion object
}
