/*
 * Supplies a serializer chosen by a fixed index, so one class covers thirty suppliers. Indexes 0
 * to 21 return PreferredFiltersModel serializers for individual preference categories, 22 returns
 * the products response serializer, and 23 to 28 and the default return ProfileMatchModel
 * string-list serializers.
 */
package unnamed;

import com.main.apis.models.PreferredFiltersModel;
import com.main.apis.models.ProfileMatchModel;
import com.main.modelsapi.ProductsResponse;

public final class ModelFactorySupplier implements Action {
    public final int index;

    public ModelFactorySupplier(int i) {
        this.index = i;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        // Each call goes back to the static accessor, so whether the same serializer instance is
        // returned depends on that accessor.
        switch (index) {
            case 0:
                return PreferredFiltersModel.hobbySerializer();
            case 1:
                return PreferredFiltersModel.foodSerializer();
            case 2:
                return PreferredFiltersModel.musicSerializer();
            case 3:
                return PreferredFiltersModel.moviesSerializer();
            case 4:
                return PreferredFiltersModel.sportsSerializer();
            case 5:
                return PreferredFiltersModel.dislikeSerializer();
            case 6:
                return PreferredFiltersModel.askSerializer();
            case 7:
                return PreferredFiltersModel.relationshipSerializer();
            case 8:
                return PreferredFiltersModel.familyValuesSerializer();
            case 9:
                return PreferredFiltersModel.haveKidsSerializer();
            case 10:
                return PreferredFiltersModel.sectorSerializer();
            case 11:
                return PreferredFiltersModel.educationSerializer();
            case 12:
                return PreferredFiltersModel.zodiacSerializer();
            case 13:
                return PreferredFiltersModel.languagesSerializer();
            case 14:
                return PreferredFiltersModel.relocateSerializer();
            case 15:
                return PreferredFiltersModel.polygamyOpinionSerializer();
            case 16:
                return PreferredFiltersModel.hijabSerializer();
            case 17:
                return PreferredFiltersModel.smokingSerializer();
            case 18:
                return PreferredFiltersModel.drinkingSerializer();
            case 19:
                return PreferredFiltersModel.eatingHabitsSerializer();
            case 20:
                return PreferredFiltersModel.exerciseHabitsSerializer();
            case 21:
                return PreferredFiltersModel.petsSerializer();
            case 22:
                // Index 22 is the only path to ProductsResponse, between the filter block and the
                // match block.
                return ProductsResponse.createProductsSerializer();
            case 23:
                // The ProfileMatchModel cases do not follow the accessor numbering: 23 maps to 8,
                // 24 to 2, 25 to 3, 26 to 7, 27 to 4 and 28 to 9.
                return ProfileMatchModel.stringListSerializer8();
            case 24:
                return ProfileMatchModel.stringListSerializer2();
            case 25:
                return ProfileMatchModel.stringListSerializer3();
            case 26:
                return ProfileMatchModel.stringListSerializer7();
            case 27:
                return ProfileMatchModel.stringListSerializer4();
            case 28:
                return ProfileMatchModel.stringListSerializer9();
            // Any index outside 0 to 28, including negative ones, ends up here and gets
            // stringListSerializer1.
            default:
                return ProfileMatchModel.stringListSerializer1();
        }
    }
}
